/*
 * Multicast event that keeps a listener list and calls each listener with a sender, the event and
 * an argument. Adding and removing change the list under the object's lock and mark it dirty.
 * raise rebuilds a cached array snapshot only when dirty, then calls listeners outside the lock,
 * so a listener may add or remove listeners while being notified.
 */
package util;

import java.util.ArrayList;

/**
    Simple C#-like events
*/
public class Event<T>
{
    // ---------------------------------------------------------------------------------------------

    public static interface IDelegate<E>
    {
        public void event(Object sender, Event source, E arg);
    }

    // ---------------------------------------------------------------------------------------------

    private ArrayList<IDelegate> subscribers;
    /**
     * Snapshot used by raise; rebuilt only when subscribersDirtyFlag is set.
     */
    private IDelegate[] subscribersCache;
    /**
     * Volatile so the unlocked check inside raise's loop sees changes made during dispatch.
     */
    private volatile boolean subscribersDirtyFlag;

    /**
     * Sender used by raise() and raise(T); null when built with the no-argument constructor.
     */
    final Object creator;

    // ---------------------------------------------------------------------------------------------

    public Event()
    {
        subscribers = new ArrayList<IDelegate>();
        subscribersCache = null;
        subscribersDirtyFlag = true;

        creator = null;
    }

    public Event(Object creator)
    {
        subscribers = new ArrayList<IDelegate>();
        subscribersCache = null;
        subscribersDirtyFlag = true;

        this.creator = creator;
    }

    // ---------------------------------------------------------------------------------------------

    public void addListener(IDelegate<T> listener)
    {
        synchronized( this )
        {
            // A listener that is already present, judged by equals, is not added again, so it is
            // called once per raise.
            if( !subscribers.contains(listener) )
            {
                subscribersDirtyFlag = true;

                subscribers.add(listener);
            }
        }
    }

    // ---------------------------------------------------------------------------------------------

    public void removeListener(IDelegate listener)
    {
        synchronized( this )
        {
            if( subscribers.remove(listener) )
            {
                subscribersCache = null;
                subscribersDirtyFlag = true;
            }
        }
    }

    // ---------------------------------------------------------------------------------------------

    public void removeAll()
    {
        synchronized( this )
        {
            subscribers.clear();
            subscribersCache = null;
            subscribersDirtyFlag = true;
        }
    }

    // ---------------------------------------------------------------------------------------------
    public void raise()
    {
        raise(creator, null);
    }

    public void raise(T arg)
    {
        raise(creator, arg);
    }

    // ---------------------------------------------------------------------------------------------

    public void raise(Object sender, T arg)
    {
        IDelegate[] subscribers;
        synchronized( this )
        {
            if( subscribersDirtyFlag )
            {
                subscribersCache = new IDelegate[this.subscribers.size()];
                this.subscribers.toArray(subscribersCache);
                subscribersDirtyFlag = false;
            }
            // Only the reference is taken under the lock; the snapshot array is replaced on
            // rebuild, never filled again in place.
            subscribers = subscribersCache;
        }

        for( int i = 0; i < subscribers.length; i++ )
        {
            IDelegate d = subscribers[i];
            // If the list changed after the snapshot, e.g. a listener was removed during this
            // raise, each remaining delegate is rechecked and skipped once gone; listeners added
            // mid-dispatch wait for the next raise.
            if( subscribersDirtyFlag )
            {
                synchronized( this ) { if( !this.subscribers.contains(d) ) continue; }
            }
            d.event(sender, this, arg);
        }
    }

    // ---------------------------------------------------------------------------------------------
}
