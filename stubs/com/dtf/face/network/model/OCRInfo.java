// Stand-in for the face-verification SDK's OCRInfo result model (com.dtf.face.network.model); idcard.result.IdCardInfo only holds it.
package com.dtf.face.network.model;

public class OCRInfo {
}
