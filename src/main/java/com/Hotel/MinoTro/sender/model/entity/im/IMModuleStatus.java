/*
 * Serializable pair of a module name and its status, both kept as raw strings.
 */
package com.Hotel.MinoTro.sender.model.entity.im;

import java.io.Serializable;

public class IMModuleStatus implements Serializable {
    private static final long serialVersionUID = -217747433109895176L;
    public String moduleName;
    public String status;
}
