package com.quadevan.carwashclient.entity;

/**
 * 功能描述：热门店铺实体类
 */
public class SearchHistoryEntity {
}
