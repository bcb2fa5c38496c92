// Stand-in for the face-verification SDK's protocol content model (com.dtf.face.config); idcard.result.IdCardInfo only holds it.
package com.dtf.face.config;

public class ProtocolContent {
}
