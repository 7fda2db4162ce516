package com.pelnerel.bropdid.anoncreds;

import lombok.AllArgsConstructor;
import lombok.Data;

/**
 * {
 * "from": Optional<<int>>, // Requested proof of non-revocation interval start
 * "to": Optional<<int>>,   // Requested proof of non-revocation interval end
 * }
 */
@Data
@AllArgsConstructor
public class NonRevocInterval {
    /**
     * Held as strings, though the shape above declares optional integers for both bounds.
     */
    private String from;
    private String to;
}
