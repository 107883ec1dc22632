// Stand-in for the fin-pay SDK's prepay info (outside code): a type only, the stand-in never pays.
package com.fin.pay.pay.model;

import java.io.Serializable;

public class FinPayPrepayInfo implements Serializable {
}
