/*
 * Carries one refusal option as an id and a title, and both fields are marked for Gson exposure.
 */
package com.Hotel.MinoTro.sender.model.entity.order;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class RefuseOrderOptionEntity implements Serializable {
    private static final long serialVersionUID = 8360052466818963714L;
    @Expose
    public int refuseId;
    @Expose
    public String refuseTitle;
}
