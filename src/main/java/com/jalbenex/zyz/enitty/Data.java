package com.jalbenex.zyz.enitty;

/**
 * The answer to an exchange; its content is not read.
 */
public class Data {
}
