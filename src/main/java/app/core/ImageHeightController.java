package app.core;

/** Height an image view is measured at; -1 means not measured yet (TaskRunnable2 task 26 resets it). */
public final class ImageHeightController {
    public int height = -1;
}
