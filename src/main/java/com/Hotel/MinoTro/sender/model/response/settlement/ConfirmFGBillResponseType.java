/*
 * A response to an FG bill confirmation that adds nothing to EbkBaseResponse's own fields.
 */
package com.Hotel.MinoTro.sender.model.response.settlement;

import com.Hotel.MinoTro.sender.model.EbkBaseResponse;

public class ConfirmFGBillResponseType extends EbkBaseResponse {
}
