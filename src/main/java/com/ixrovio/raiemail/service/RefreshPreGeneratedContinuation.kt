package com.ixrovio.raiemail.service

import com.ixrovio.raiemail.data.local.entity.PreGeneratedContentEntity
import app.data.dao.PreGeneratedContentDao

suspend fun updateSyncTime(repository: PreGeneratedContentDao, entity: PreGeneratedContentEntity, contentId: String) {
    // Stamps the current wall-clock time in milliseconds; argument order follows updateById.
    repository.updateById(entity.contentId, System.currentTimeMillis(), contentId)
}
