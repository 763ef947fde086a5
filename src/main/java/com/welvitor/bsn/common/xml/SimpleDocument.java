package com.welvitor.bsn.common.xml;

/**
 * Document loader with no namespace handling of its own.
 */
public class SimpleDocument extends Document {
}
