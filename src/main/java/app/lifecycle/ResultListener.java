/*
 * Receives an outcome flag, the module handle and error details together.
 */
package app.lifecycle;

public interface ResultListener {
    void onResult(boolean success, ModuleHandle handle, ErrorInfo error);
}
