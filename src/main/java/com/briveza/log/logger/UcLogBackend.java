package com.briveza.log.logger;

/**
 * Logger backend interface.
 */
public abstract class UcLogBackend {
    /**
     * Next backend in the chain. This field is visible to make possible lock-free
     * lookup in locking implementations.
     */
    protected UcLogBackend next;

    /**
     * Attach new backend to the back of the chain.
     *
     * @param newLogger the optional new logger to setup into the chain.
     * @return newLogger or this if newLogger is null.
     */
    public final UcLogBackend attach(UcLogBackend newLogger) {
        // Appends this backend, with any backends already after it, to the tail of newLogger's
        // chain and returns the head. This must not already be in newLogger's chain, otherwise the
        // chain becomes a cycle and calls never end.
        if (newLogger == null)
            return this;
        UcLogBackend last = newLogger;
        while (last.next != null)
            last = last.next;
        last.next = this;
        return newLogger;
    }

    /**
     * Log level IMPORTANT.
     *
     * @param tag the tag
     * @param msg the message
     */
    public final void l(String tag, String msg) {
        // Each backend writes its own output first and then forwards, so every backend sees every
        // message in chain order; the other levels, ex() and flush() follow the same pattern.
        lInt(tag, msg);
        if (next != null)
            next.l(tag, msg);
    }

    /**
     * Log level INFO.
     *
     * @param tag the tag
     * @param msg the message
     */
    public final void i(String tag, String msg) {
        iInt(tag, msg);
        if (next != null)
            next.i(tag, msg);
    }

    /**
     * Log level WARN.
     *
     * @param tag the tag
     * @param msg the message
     */
    public final void w(String tag, String msg) {
        wInt(tag, msg);
        if (next != null)
            next.w(tag, msg);
    }

    /**
     * Log level ERROR.
     *
     * @param tag the tag
     * @param msg the message
     */
    public final void e(String tag, String msg) {
        eInt(tag, msg);
        if (next != null)
            next.e(tag, msg);
    }

    /**
     * Log level DEBUG.
     *
     * @param tag the tag
     * @param msg the message
     */
    public final void d(String tag, String msg) {
        dInt(tag, msg);
        if (next != null)
            next.d(tag, msg);
    }

    /**
     * Log exception. Stack is extracted and logged with level ERROR.
     *
     * @param t the throwable exception.
     */
    public final void ex(Throwable t) {
        exInt(t);
        if (next != null)
            next.ex(t);
    }

    /**
     * Flush the log.
     */
    public final void flush() {
        flushInt();
        if (next != null)
            next.flush();
    }

    /**
     * Log event of level [IMPORTANT].
     *
     * @param tag the tag
     * @param msg the message
     */
    protected abstract void lInt(String tag, String msg);

    /**
     * Log something in details.
     *
     * @param tag the optional tag
     * @param msg the message
     */
    protected void iInt(String tag, String msg) {
        // By default every level falls back to lInt, so a subclass only has to implement lInt.
        lInt(tag, msg);
    }

    /**
     * Log a warning.
     *
     * @param tag the optional tag
     * @param msg the message
     */
    protected void wInt(String tag, String msg) {
        lInt(tag, msg);
    }

    /**
     * Log a error.
     *
     * @param tag the optional tag
     * @param msg the message
     */
    protected void eInt(String tag, String msg) {
        lInt(tag, msg);
    }

    /**
     * Log a debug message.
     *
     * @param tag the optional tag
     * @param msg the message
     */
    protected void dInt(String tag, String msg) {
        lInt(tag, msg);
    }

    /**
     * Log an exception.
     *
     * @param th the exception
     */
    protected void exInt(Throwable th) {
        // By default an exception becomes two ERROR entries: the exception text, then all stack
        // frames one per line under "STACK".
        eInt("EXCEPTION", th.toString());
        StringBuilder sb = new StringBuilder(2048);
        for (StackTraceElement ste : th.getStackTrace()) {
            sb.append(ste);
            sb.append('\n');
        }
        eInt("STACK", sb.toString());
    }

    /**
     * Flush + close logger.
     */
    protected void flushInt() {
    }
}
