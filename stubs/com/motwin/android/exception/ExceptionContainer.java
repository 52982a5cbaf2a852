// Stand-in for the Motwin client's exception holder (com.motwin.android): the failure a continuous
// query met.
package com.motwin.android.exception;

public class ExceptionContainer {
    private final Throwable exception;

    public ExceptionContainer(Throwable exception) {
        this.exception = exception;
    }

    public Throwable getException() {
        return exception;
    }

    @Override
    public String toString() {
        return "ExceptionContainer{" + exception + "}";
    }
}
