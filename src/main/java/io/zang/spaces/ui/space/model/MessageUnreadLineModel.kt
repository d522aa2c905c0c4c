package io.zang.spaces.ui.space.model

/**
 * The unread-line row, which is kept in the ui.space package.
 */
typealias MessageUnreadLineModel = io.zang.spaces.ui.space.MessageUnreadLineModel
