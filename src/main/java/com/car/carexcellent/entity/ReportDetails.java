/*
 * Plain record for a report entry. Every field is a string except zengsong, a boxed Double that
 * stays null when no value is set. The type and status codes are kept as text and are not checked
 * here.
 */
package com.car.carexcellent.entity;

/** 查看详情
 *
 */
public class ReportDetails {

    public String id;
    public String userid; //  登陆用户的ID
    public String shangjiaid; //上家uid
    public String paytime;
    public String price;
    public String createtime;
    public String updatetime;
    public String type; //1认证商家，2营销推广，3现金付款，4奖励提成，5报名费用，6快递费用
    public String status; //状态：0进行中1审核中2审核通过3审核失败4已打款5账单支付Z等待支付6未通过审核
    public String title; //  推广标题
    public Double zengsong; // 赠送分钟
    public String memo; // 商家备注
    public String vin;  //认证商家时的VIN码
    public String rmb;
}
