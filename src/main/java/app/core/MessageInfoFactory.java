/*
 * Looks up MessageInfo for message classes, with the behavior picked by mode; the shared INSTANCE
 * uses mode 0. In mode 0 only subclasses of GeneratedMessage2 are supported, and their info comes
 * from the type's dynamicMethod, while other classes and failed lookups yield null. Any other mode
 * reports no class as supported and throws if asked for info.
 */
package app.core;

public final class MessageInfoFactory implements MessageInfoProvider {
    public static final MessageInfoFactory INSTANCE;
    public final int mode;

    static {
        INSTANCE = new MessageInfoFactory(0);
    }

    public MessageInfoFactory(final int mode) {
        super();
        this.mode = mode;
    }

    @Override
    public final MessageInfo messageInfoFor(final Class<?> clazz) {
        switch (this.mode) {
            case 0: {
                if (GeneratedMessage2.class.isAssignableFrom(clazz)) {
                    try {
                        return (MessageInfo)GeneratedMessage2.forType(clazz.asSubclass(GeneratedMessage2.class)).dynamicMethod(3, null);
                    }
                    catch (Exception ex) {
                        final StringBuilder sb = new StringBuilder();
                        sb.append("Unable to get message info for ");
                        sb.append(clazz.getName());
                        final String string = sb.toString();
                        FailureReporter.report(string, ex);
                    }
                    return null;
                }
                final StringBuilder sb2 = new StringBuilder();
                sb2.append("Unsupported message type: ");
                sb2.append(clazz.getName());
                final String string2 = sb2.toString();
                Logger2.log(string2);
                return null;
            }
            default: {
                throw new IllegalStateException("This should never be called.");
            }
        }
    }

    @Override
    public final boolean isSupported(final Class<?> clazz) {
        switch (this.mode) {
            default: {
                return false;
            }
            case 0: {
                return GeneratedMessage2.class.isAssignableFrom(clazz);
            }
        }
    }
}
