/*
 * Mutable paging state: load-in-progress flag, next page reference and load count.
 */
package io.zang.spaces.api;

public class PagingDescriptor {
    public boolean loading;
    public String  nextPage;
    /** Количество подзагрузок */
    public int     pagesLoaded;
}
