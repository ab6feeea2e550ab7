package com.bytedance.game.showmaker.lib.common

/**
 * The upload code's name for ErrorMapper, the maker SDK's exception with its MakerError.
 */
typealias MakerException = ErrorMapper
