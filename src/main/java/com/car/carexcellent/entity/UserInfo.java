package com.car.carexcellent.entity;

import java.io.Serializable;

/** 商家认证信息 (the "info" object of the merchant's answer) */
public class UserInfo implements Serializable {
}
