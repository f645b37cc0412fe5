/*
 * Holds paging state and keeps the derived fields consistent. Every setter except setPageTotal
 * re-runs calculate and setOraclePaging on the current fields, so setting properties in any order
 * leaves startIndex, endIndex and pageTotal matching the latest values.
 */
package com.fenbelix.mileage.domain.pojo;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import lombok.Getter;
import lombok.ToString;

@ToString
@JsonIgnoreProperties(value = {"startIndex", "endIndex"}, allowSetters = true)
public class Pagination {
    // 从1开始
    @Getter private long pageNo = 1;
    @Getter private long pageSize = 15;
    @Getter private long pageTotal = 1;
    @Getter private long total;
    @Getter private long startIndex;
    @Getter private long endIndex;

    // Gives a zero-based start and an exclusive end. For example, pageNo 3 with pageSize 15 yields
    // startIndex 30 and endIndex 45.
    public void setOraclePaging() {
        this.startIndex = (this.pageNo - 1) * this.pageSize;
        this.endIndex = this.pageNo * this.pageSize;
    }

    public void setPageNo(long pageNo) {
        this.pageNo = pageNo;
        calculate();
        setOraclePaging();
    }

    public void setPageSize(long pageSize) {
        this.pageSize = pageSize;
        calculate();
        setOraclePaging();
    }

    // Stores the value as given; the next call to any other setter overwrites it with the computed
    // page count.
    public void setPageTotal(long pageTotal) {
        this.pageTotal = pageTotal;
    }

    public void setTotal(long total) {
        this.total = total;
        calculate();
        setOraclePaging();
    }

    public Pagination() {
        super();
    }

    public Pagination(long pageNo, long pageSize, long total) {
        this.pageNo = pageNo;
        this.pageSize = pageSize;
        this.total = total;
        calculate();
        setOraclePaging();
    }

    // Uses the default page 1 with size 15, so the indexes become 0 and 15.
    public Pagination(long total) {
        setTotal(total);
    }

    // Pins pageNo and pageSize to at least 1, so the division never sees zero. For example, total
    // 31 with size 15 gives ceil(2.07) = 3 pages, and total 0 gives 0 pages.
    private void calculate() {
        // 总页数
        this.pageNo = this.pageNo <= 0 ? 1 : this.pageNo;
        this.pageSize = this.pageSize <= 0 ? 1 : this.pageSize;
        this.pageTotal = (long)(Math.ceil((1.0 * total) / this.pageSize));
    }
}
