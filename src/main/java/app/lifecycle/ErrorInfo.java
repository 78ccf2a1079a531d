/*
 * Mutable holder pairing a numeric error code with a message.
 */
package app.lifecycle;

public class ErrorInfo {
    public int code;
    public String message;
}
