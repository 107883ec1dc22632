/*
 * VerifyPresenter reads productLine from it and uses 0 when init got no param.
 */
package com.kf.universal.open.param;

import java.io.Serializable;

/**
 * What a pay-channel verification is for: the product line and whether cash is allowed.
 */
public class VerifyParam implements Serializable {
    public int productLine;
    public boolean isSupportCash;
}
