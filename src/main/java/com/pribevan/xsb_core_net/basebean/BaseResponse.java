/*
 * Empty data type for answers whose content is not read, such as the push binding.
 */
package com.pribevan.xsb_core_net.basebean;

public class BaseResponse {
}
