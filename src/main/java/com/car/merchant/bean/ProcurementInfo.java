/*
 * Holder for the get_baobiao_caigou data: string totals plus a qudao list that ProcurementFragment
 * hands to its list adapter.
 */
package com.car.merchant.bean;

import java.util.List;

public class ProcurementInfo {
    public String yeji;
    public String danchechengben;
    public String caigounum;
    public String yishounum;
    public List<QuDao> qudao;

    public static class QuDao {
        public String shougou_qudao;
        public String carnum;
    }

}
