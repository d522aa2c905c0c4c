package io.zang.spaces.api;

import com.briveza.log.UcLog;

import java.util.ArrayList;

/**
 * Base API class for collections with special cases, when pagination size (from caller side) doesn't match
 * the size that is used in backend for making single fetches. In this case we have to introduce extra level of caching
 * to collect all data before splitting according to requested pagination limits
 */
public class LoganCollectionPaginationFix  extends LoganCollection {

	@Override
	public boolean requireFetchForNextPage()
	{
		return this.extraItems == null || this.extraItems.size() < this.zPageSize || super.requireFetchForNextPage();
	}

	@Override
	public boolean canPageNext()
	{
		return (this.extraItems != null && this.extraItems.size() > 0 || super.canPageNext());
	}

	protected ArrayList<LoganObject> extraItems;

	@Override
	public void applyPagination(int bulksize)
	{
		super.applyPagination(bulksize);
		// Example: 25 items with bulksize 10 keep 10 here and move 15 to extraItems. With 10 or
		// fewer nothing moves and extraItems is left as is.
		if (this.items != null && this.items.size() > bulksize)
		{
			// Copied into new lists, because subList returns views tied to the original list.
			ArrayList<LoganObject> head = new ArrayList<LoganObject>(this.items.subList(0, bulksize));
			ArrayList<LoganObject> tail = new ArrayList<LoganObject>(this.items.subList(bulksize, this.items.size()));
			this.items = head;
			this.extraItems = tail;
		}
	}

	/**
	 * Builds the next page from locally cached leftover items followed by the optional newly fetched data
	 */
	@Override
	public LoganCollection getNextPageWithNewOptionalData(LoganCollection optNext)
	{
		// Page size unset (-1) or zero: use this page's item count so later pages match it.
		if (this.zPageSize <= 0)
		{
			this.zPageSize = this.items.size();
		}


		// No leftovers: plain chaining, with no re-splitting.
		if (this.extraItems == null || this.extraItems.size() == 0)
		{
			return super.getNextPageWithNewOptionalData(optNext);
		}

		LoganCollectionPaginationFix promising = null;

		if (optNext != null)
		{
			if (this.getClass().isInstance(optNext))
			{
				promising = (LoganCollectionPaginationFix)optNext;
			}else
			{
				UcLog.e(this.toString(), "Incompatible types, object: " + optNext);
				return null;
			}
		}

		if (promising == null)
		{
			try
			{
				// Every subclass needs a public no-argument constructor; without one this logs the
				// exception and returns null.
				promising = (LoganCollectionPaginationFix)this.getClass().getConstructor().newInstance();
				// Carries this page's backend link so a later fetch continues where this page
				// stopped.
				promising.zNextUrl = super.zNextUrl;
			}catch (Exception e)
			{
				UcLog.ex(e);
				return null;
			}
		}

		promising.zCachedPrev = this;

		// Leftovers go first to keep the order; the newly fetched items follow.
		ArrayList<LoganObject> combined = new ArrayList<LoganObject>(this.extraItems);
		if (optNext != null && optNext.items != null)
		{
			combined.addAll(optNext.items);
		}
		promising.items = combined;
		promising.extraItems = null;
		// Re-splits the combined list, e.g. 15 leftovers plus 20 fetched with page size 10 give 10
		// items and 25 extra.
		promising.applyPagination(this.zPageSize);
		return promising;
	}
}
