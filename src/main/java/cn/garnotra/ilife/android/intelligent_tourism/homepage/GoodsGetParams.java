/*
 * Carries the paging, scenic-spot, search, sort and type filters of a goods-list query.
 * ItHomePageService.getGoods turns it into request parameters field by field, and being
 * Serializable lets it travel in a Bundle or an Intent.
 */
package cn.garnotra.ilife.android.intelligent_tourism.homepage;

import java.io.Serializable;

/**
 * The query of a goods list: page, page size, scenic spot, search text, sort and type codes (one
 * code or a comma list).
 */
public class GoodsGetParams implements Serializable {
    private int page;
    private int pageSize;
    private long scenicId;
    private String searchContent;
    private int sortType;
    private String type;

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    /**
     * Advances the page in place, for example from 1 to 2, so the same object can fetch the next
     * page. Call setPage to restart a fresh query.
     */
    public void nextPage() {
        page++;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public long getScenicId() {
        return scenicId;
    }

    public void setScenicId(long scenicId) {
        this.scenicId = scenicId;
    }

    public String getSearchContent() {
        return searchContent;
    }

    public void setSearchContent(String searchContent) {
        this.searchContent = searchContent;
    }

    public int getSortType() {
        return sortType;
    }

    public void setSortType(int sortType) {
        this.sortType = sortType;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
