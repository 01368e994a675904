/*
 * Declares no fields or methods, so an instance carries no data.
 */
package com.book.assistant.bean;

public class FavoriteBean {
}
