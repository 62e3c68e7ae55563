/*
 * Response holding a list of RankingFactorDto entries beside the EbkBaseResponse fields.
 */
package com.Hotel.MinoTro.sender.model

public class QueryRankingFactorsResponseType(
    var rankingFactors: List<RankingFactorDto>,
) : EbkBaseResponse()
