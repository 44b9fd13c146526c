/*
 * Message class whose single DEFAULT_INSTANCE is registered with GeneratedMessage2 at class load
 * and serves newBuilder and dynamicMethod. Static setters write the first two int fields and mark
 * them in bitField. The add methods append to two float lists, first swapping a read-only list for
 * a mutable copy. dynamicMethod answers the runtime's numbered requests for a new instance, a
 * builder, the default instance or schema information.
 */
package app.core;

import java.util.Arrays;

public final class MetricsMessage extends GeneratedMessage2
        implements MessageAccessor {

    /**
     * Built and registered once in the static block; newBuilder and dynamicMethod both use it.
     */
    private static final MetricsMessage DEFAULT_INSTANCE;

    static {
        MetricsMessage instance = new MetricsMessage();
        DEFAULT_INSTANCE = instance;
        GeneratedMessage2.registerDefaultInstance(MetricsMessage.class, instance);
    }

    private int firstValue;
    private int secondValue;
    private ProtoList floatListA;
    private ProtoList floatListB;
    private int thirdValue;
    private int fourthValue;
    /**
     * Bit 1 marks firstValue as set and bit 2 marks secondValue; calling both setters gives 3.
     */
    private int bitField;

    {
        this.floatListA = FloatArrayList.EMPTY_LIST;
        this.floatListB = FloatArrayList.EMPTY_LIST;
    }

    public static MetricsMessageBuilder newBuilder() {
        GeneratedMessage2 base = DEFAULT_INSTANCE;
        return (MetricsMessageBuilder) base.createBuilder();
    }

    public static void setFirstValue(MetricsMessage instance, int value) {
        instance.bitField |= 1;
        instance.firstValue = value;
    }

    public static void setSecondValue(MetricsMessage instance, int value) {
        instance.bitField |= 2;
        instance.secondValue = value;
    }

    /**
     * Example: a read-only empty list is replaced by a copy with capacity 10, and a read-only list
     * of 4 by a copy with capacity 8 that keeps size 4 and is flagged mutable. If doubling
     * overflows below the current size, reportError is called and the value is not appended.
     */
    public static void addFloatA(MetricsMessage instance, float value) {
        // Replace an immutable list with a grown mutable copy
        if (!((MutableFlagList) instance.floatListA).isMutable) {
            int size = instance.floatListA.size();
            int capacity;
            if (size == 0) {
                capacity = 10;
            } else {
                capacity = size + size;
            }
            if (capacity >= ((FloatArrayList) instance.floatListA).size) {
                instance.floatListA = new FloatArrayList(Arrays.copyOf(((FloatArrayList) instance.floatListA).data, capacity), ((FloatArrayList) instance.floatListA).size, true);
            } else {
                ErrorUtils.reportError();
                return;
            }
        }
        ((FloatArrayList) instance.floatListA).add(value);
    }

    /**
     * Uses the same growth rule as addFloatA, applied to floatListB.
     */
    public static void addFloatB(MetricsMessage instance, float value) {
        // Replace an immutable list with a grown mutable copy
        if (!((MutableFlagList) instance.floatListB).isMutable) {
            int size = instance.floatListB.size();
            int capacity;
            if (size == 0) {
                capacity = 10;
            } else {
                capacity = size + size;
            }
            if (capacity >= ((FloatArrayList) instance.floatListB).size) {
                instance.floatListB = new FloatArrayList(Arrays.copyOf(((FloatArrayList) instance.floatListB).data, capacity), ((FloatArrayList) instance.floatListB).size, true);
            } else {
                ErrorUtils.reportError();
                return;
            }
        }
        ((FloatArrayList) instance.floatListB).add(value);
    }

    @Override
    public final Object dynamicMethod(int i, GeneratedMessage2 obj) {
        // The request code is shifted down by one: 1 returns the byte 1, 3 the RawMessageInfo, 4 a
        // new instance, 5 a builder and 6 the default instance, while 2 and any other code return
        // null.
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 2:
                return new RawMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", "", "", "", "", ""});
            case 3:
                return new MetricsMessage();
            case 4:
                return new MetricsMessageBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }
}
