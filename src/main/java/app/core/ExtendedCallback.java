package app.core;

public interface ExtendedCallback extends BaseCallback {
}
