/*
 * Holds one social item with its author details, counters, attachments and nested replies of the
 * same type, so a thread forms a tree.
 */
package com.fendevo.android.core.domain.social

import com.fendevo.android.core.domain.Id
import com.fendevo.android.core.model.SocialAttachment
import java.util.Date

/**
 * Only the flags, likes, replies and isMoreAvailable are var and can change in place; all other
 * fields stay fixed once built.
 */
data class SocialEntity(
    val id: Id,
    val created: Date,
    val modified: Date,
    val deleted: Date?,
    val isa: String,
    val message: String,
    val userId: Int,
    val parentId: Id,
    val parentIsa: String,
    val userName: String,
    val userAlias: String,
    val userPicture: String,
    var isCurrentUser: Boolean,
    var isLiked: Boolean,
    var isRead: Boolean,
    var likes: Int,
    var replies: Int,
    val attachments: List<SocialAttachment>,
    val repliesItems: List<SocialEntity>,
    var isMoreAvailable: Boolean,
)
