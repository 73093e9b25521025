package com.ixrovio.raiemail.service

import com.ixrovio.raiemail.data.local.entity.PreGeneratedContentEntity
import app.data.dao.PreGeneratedContentDao

suspend fun updateSyncTime(repository: PreGeneratedContentDao, entity: PreGeneratedContentEntity, content: String) {
    // Stamps the current wall-clock time in milliseconds as the completion time.
    repository.markCompleted(entity.id, content, completedAt = System.currentTimeMillis())
}
