/*
 * Abstract base for the connection states. Each holds the ConnectionManager it acts on, supplies a
 * label and a transient flag, and may override performAction, which does nothing here.
 * getDisplayText falls back to the label, and getText resolves string resources through the
 * controller. Subclasses with extra fields narrow equals beyond the class check.
 */
package com.ixtetor.wifi.android.state;

import com.ixtetor.wifi.android.connection.ConnectionManager;

public abstract class ConnectionState
{
    protected ConnectionManager controller;

    public ConnectionState(ConnectionManager controller)
    {
        this.controller = controller;
    }

    public abstract String getLabel();
    public abstract boolean isTransient();

    public void performAction()
    {
    }

    public String getDisplayText()
    {
        return getLabel();
    }

    public String getText(int resId)
    {
        return controller.getString2(resId);
    }

    @Override
    public void finalize()
	{
    }

    /**
     * States of the same class are equal, so transitionTo drops a repeated state.
     */
    @Override
    public boolean equals(Object o)
    {
        return o != null && o.getClass() == getClass();
    }

    @Override
    public int hashCode()
    {
        return getClass().hashCode();
    }

    @Override
    public String toString()
    {
        return this.getClass().getSimpleName();
    }

}
