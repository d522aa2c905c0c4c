package io.zang.spaces.api;

import java.util.List;

/**
 * Base API class for collections with pagination support.
 * Override .requireFetchForNextPage() to add your own fetching strategy
 * @param <T> - item classes, must extend LoganObject
 */
public class LoganCollection<T extends LoganObject> extends LoganObject
{
	/**
	 * List of result items
	 */
	public List<T> items;

	/**
	 * Internal: parent page in paging hierarchy
	 */
	protected LoganCollection zCachedPrev;

	/**
	 * Internal: next page
	 */
	protected LoganCollection zCachedNext;

	/**
	 * Internal: desired pagination size
	 */
	protected int zPageSize = -1;

	/**
	 * Merges data from another collection: its items come first, followed by this collection's items
	 */
	@Override
	public <T> T join(T src)
	{
		// The classes must match both ways: a subclass or superclass source is ignored and this is
		// returned unchanged.
		if (src != null && src.getClass().isInstance(this) && this.getClass().isInstance(src))
		{
			LoganCollection coll = (LoganCollection)src;
			if (this.items == null)
			{
				this.items = coll.items;
			}else
			{
				if (coll.items != null)
				{
					// Mutates src's list: its items come first, then this page's, and this then
					// shares src's list object.
					coll.items.addAll(this.items);
					this.items = coll.items;
				}
			}
		}

		return (T)this;
	}

	/**
	 * Configures pagination
	 */
	public void applyPagination(int bulksize)
	{
		this.zPageSize = bulksize;
	}

	/**
	 * Can we extend page by making new fetch from backend?
	 */
	public boolean canPageNext()
	{
		return this.zNextUrl != null && this.zNextUrl.length() > 0;
	}

	/**
	 * Do we have a link to the previous page?
	 */
	public boolean canPagePrev()
	{
		return this.zPrevUrl != null && this.zPrevUrl.length() > 0;
	}

	/**
	 * Are we ready to automatically make the next fetch from backend?
	 * Normally yes
	 */
	public boolean requireFetchForNextPage()
	{
		return true;
	}

	/**
	 * Chains the given next page (if any) to this page
	 */
	public <T extends LoganCollection> T getNextPageWithNewOptionalData(T optNewNext)
	{
		if (optNewNext != null)
		{
			// Back link that lets getPrevPageCachedIfAvailable on the new page return this one.
			optNewNext.zCachedPrev = this;
		}
		return optNewNext;
	}

	/**
	 * Retrieves the cached previous page if it is of the same type
	 */
	public <T extends LoganCollection> T getPrevPageCachedIfAvailable()
	{
		// isInstance accepts the same class or a subclass; anything else gives null.
		if (zCachedPrev != null && this.getClass().isInstance(zCachedPrev))
		{
			return (T)zCachedPrev;
		}else
		{
			return null;
		}
	}
}
