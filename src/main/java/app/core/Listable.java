package app.core;

public interface Listable extends BaseListable {
}
