// Replacement of AndroidPicker's County: the lowest level of the address entities.
package cn.qqtheme.framework.entity;

public class County extends Area {
}
