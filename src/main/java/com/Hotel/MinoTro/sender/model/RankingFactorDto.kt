/*
 * Mutable holder for one ranking factor: its name, score and desc may be null, and it carries link
 * text, a URL and a list of detail entries.
 */
package com.Hotel.MinoTro.sender.model

class RankingFactorDto(
    var name: String?,
    var score: Float?,
    var desc: String?,
    var scoreDesc: String,
    var totalScore: Float,
    var linkUrl: String,
    var linkText: String,
    var details: List<RankingFactorDetailDto>,
)
