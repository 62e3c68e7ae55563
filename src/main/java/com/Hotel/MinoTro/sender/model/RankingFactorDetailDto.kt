/*
 * Plain mutable holder for one detail entry of a ranking factor, with a numeric value.
 */
package com.Hotel.MinoTro.sender.model

class RankingFactorDetailDto(
    var type: String,
    var name: String,
    var desc: String,
    var value: Double
)
