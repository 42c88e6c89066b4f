package com.sdk.common;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

// 标记Unity 调用 类型对应 Cs中转到具体的名字。
@Target(ElementType.METHOD)
@Documented
@Retention(RetentionPolicy.SOURCE)
public @interface Unity {
}
