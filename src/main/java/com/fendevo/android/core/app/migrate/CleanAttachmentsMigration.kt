/*
 * Migration step that empties the attachment cache through the AttachmentController taken from the
 * global Koin container, so Koin must be started before migrations run.
 */
package com.fendevo.android.core.app.migrate

import android.content.Context
import com.fendevo.android.core.app.attachment.AttachmentController
import org.koin.java.KoinJavaComponent

/** Deletes all cached attachments. */
class CleanAttachmentsMigration : Migration {
    override fun migrate(context: Context) {
        KoinJavaComponent.get<AttachmentController>(AttachmentController::class.java).clean()
    }
}
