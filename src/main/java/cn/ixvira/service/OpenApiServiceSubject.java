/*
 * Declares no methods, so implementing it adds no behaviour to a class.
 */
package cn.ixvira.service;

public interface OpenApiServiceSubject {
}
