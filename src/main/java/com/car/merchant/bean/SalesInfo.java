/*
 * Nested holder of string counts plus two lists, laiyuan rows and yuangong rows, where each
 * yuangong row carries a SalesUser. All fields are public and there are no methods, so any code
 * reads or sets them directly.
 */
package com.car.merchant.bean;

import java.util.List;

public class SalesInfo {
    public String kehushu;
    public String chengjiaoshu;
    public String zhanbaishu;
    public String wuxiaoshu;
    public String shikongshu;
    public String yishou;

    public List<LaiYuan> laiyuan;
    public List<YuanGong> yuangong;

    public static class LaiYuan {
        public String laiyuan;
        public String kehunum;
        public String chengjiaonum;
        public String chengjiaolv;
    }

    public static class YuanGong {
        public String guishuyuangong;
        public String kehunum;
        public String chengjiaonum;
        /**
         * Holds this row's person details as a nested SalesUser object rather than a string, and
         * is null until something assigns it.
         */
        public SalesUser user;
    }
    public static class SalesUser {
        public String name;
        public String lianxiren;
        public String touxiang;
    }
}
