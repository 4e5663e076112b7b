/*
 * Holds one selected image's path in a public, directly writable field.
 */
package com.quadevan.carwashclient.entity;

/**
 * 功能描述：已选图片实体类
 */
public class ImageItem {
    public String sourcePath;  //图片路径
}
