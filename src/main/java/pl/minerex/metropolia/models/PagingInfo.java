/*
 * Paging data from JSON via Gson: page size, offset, total item count and whether more items
 * follow.
 */
package pl.minerex.metropolia.models;

import com.google.gson.annotations.SerializedName;

public class PagingInfo {
    @SerializedName("page_size")
    public int pageSize;
    @SerializedName("offset")
    public int offset;
    @SerializedName("total_items")
    public int totalItems;
    @SerializedName("has_more_items")
    public boolean hasMoreItems;
}
