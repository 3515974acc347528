package com.cylera.swing2.ext;

import com.cylera.swing.SoluGridBagConstraints;

/**
 * GridBagConstraints拡張版: {@link SoluGridBagConstraints} と同じ。
 */
public class SGridBagConstraints extends SoluGridBagConstraints {
}
