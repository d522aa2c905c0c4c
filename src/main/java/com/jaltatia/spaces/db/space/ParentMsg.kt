/*
 * Pairs an optional parent message id with its optional category.
 */
package com.jaltatia.spaces.db.space

data class ParentMsg(val parentMsgId: String?, val parentMsgCategory: String?)
