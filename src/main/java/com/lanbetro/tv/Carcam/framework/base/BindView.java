/*
 * Marks a view field with the layout id that KJFragment looks up for it. Runtime retention is
 * needed because the binding reads the annotation by reflection.
 */
package com.lanbetro.tv.Carcam.framework.base;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 控件绑定注解：KJFragment 在 onCreateView 中按 id 查找控件并赋值给字段
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface BindView {
	int id();
}
