/*
 * Single callback that receives a module handle when attachment happens.
 */
package app.lifecycle;

public interface AttachCallback {
    void attach(ModuleHandle handle);
}
