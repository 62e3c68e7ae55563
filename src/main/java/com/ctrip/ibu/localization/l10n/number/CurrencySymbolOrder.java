package com.ctrip.ibu.localization.l10n.number;

/**
 * Where a currency symbol stands relative to the amount.
 */
public enum CurrencySymbolOrder {
    START,
    END
}
