/*
 * Serves as the serializable base for objects passed through MService calls. Each object carries a
 * success flag (true by default), an error code and a newline-joined error message. Static helpers
 * turn such objects into maps. getObjectReadFields builds a getter table for a class, the public
 * toMap overloads build that table once, and the private toMap calls every getter to fill a map
 * from field name to value. getEmptyBo creates a list of fresh instances.
 */
package kd.hrmp.hbjm.mservice.helper;

import java.beans.BeanInfo;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.hr.hbp.common.util.HRStringUtils;

/**
 * MService接口传输时使用的vo对象父类，vo对象必须要继承此类.
 *
 */
public class MServiceBo implements Serializable {

    private static final Log LOGGER = LogFactory.getLog(MServiceBo.class);
    private static final long serialVersionUID = 1L;

    /*
        错误信息
     */
    private String errorMsg;
    /*
        错误代码
     */
    private int errorCode;

    /*
        成功标识
     */
    private boolean success = true;

    /**
     * 将集合对象转换为Map集合.
     */
    public static <T extends MServiceBo> List<Map<String, Object>> toMap(List<T> data) {
        // A null or empty list gives null, not an empty list.
        if (data == null || data.size() <= 0) {
            return null;
        }

        //取第一条获取字段方法对照表
        T oneData = data.get(0);
        // The getter table comes from the first element's runtime class only and is reused for
        // every element. If building it fails, the error is logged and the whole list maps to null.
        Map<String, Method> getMethods = null;
        try {
            getMethods = getObjectReadFields(oneData.getClass());
        } catch (Exception e) {
            LOGGER.error(e);
            return null;
        }

        //生产数据
        List<Map<String, Object>> mapList = new ArrayList<>(data.size());
        Map<String, Object> info;
        // Each element adds one entry, so a null element adds null and the sizes match.
        for (T t : data) {
            info = toMap(t, getMethods);
            mapList.add(info);
        }
        return mapList;
    }


    /**
     * 将单个对象转换为Map对象.
     */
    public static <T extends MServiceBo> Map<String, Object> toMap(T data) {
        if (data == null) {
            return null;
        }

        Map<String, Method> getMethods = null;
        try {
            getMethods = getObjectReadFields(data.getClass());
        } catch (Exception e) {
            LOGGER.error(e);
        }
        return toMap(data, getMethods);
    }

    /**
     * 将对象转换为Map对象
     */
    private static <T extends MServiceBo> Map<String, Object> toMap(T data, Map<String, Method> getMethods) {
        if (data == null) {
            return null;
        }

        Map<String, Object> info = null;
        try {
            // An empty or missing getter table gives null rather than an empty map.
            if (getMethods != null && getMethods.size() > 0) {

                //生产数据
                info = new HashMap<>(getMethods.size());
                for (Map.Entry<String, Method> entry : getMethods.entrySet()) {
                    Method method = entry.getValue();
                    // If a getter throws, the loop stops there, the error is logged and null is
                    // returned rather than a partly filled map.
                    info.put(entry.getKey(), method.invoke(data));
                }
            }
        } catch (Exception e) {
            LOGGER.error(e);
            info = null;
        }
        return info;
    }

    /**
     * 根据对象信息获取各属性的Get方法
     */
    public static Map<String, Method> getObjectReadFields(Class<?> classInfo) throws Exception {

        // The loop climbs from the given class through its superclasses up to Object, so fields
        // inherited from MServiceBo (errorMsg, errorCode, success) are included too.
        Class cls = classInfo;
        Map<String, Method> getMethods = new HashMap<>(16);

        //解析本类及父类
        for (; cls != null; cls = cls.getSuperclass()) {
            // Declared fields include private and static ones. A field only gets an entry when
            // introspection finds a bean property with the same name that has a read method.
            Field[] fields = cls.getDeclaredFields();

            if (fields == null || fields.length <= 0) {
                continue;
            }

            for (Field field : fields) {
                String fieldName = field.getName();

                //这两个字段要排除，字段名必须要叫：serialVersionUID
                if (HRStringUtils.isEmpty(fieldName)
                        || HRStringUtils.equals(fieldName, "serialVersionUID")
                        || HRStringUtils.equals(fieldName, "LOGGER")) {
                    continue;
                }

                try {

                    // Introspection of cls also lists inherited properties. Keys are field names,
                    // so a getter with no backing field never appears in the map.
                    BeanInfo beanInfo = Introspector.getBeanInfo(cls);
                    PropertyDescriptor[] propertyDescriptors = beanInfo.getPropertyDescriptors();

                    for (PropertyDescriptor property : propertyDescriptors) {

                        String key = property.getName();
                        if (HRStringUtils.equals(field.getName(), key)) {
                            Method getter = property.getReadMethod();
                            if (getter != null) {
                                getMethods.put(field.getName(), getter);
                            }
                        }
                    }
                } catch (Exception e) {
                    LOGGER.info("kd.hrmp.hbpm.business.bo.MServiceBo.getObjectReadFields error ", e.getMessage());
                }
            }
        }

        return getMethods;
    }

    /**
     * 创建空的BO对象
     */
    public static <T> List getEmptyBo(Class<T> aclass, int size) {
        // A negative size makes the ArrayList constructor throw.
        List<T> datas = new ArrayList<>(size);
        for (int rowIndex = 0; rowIndex < size; rowIndex++) {
            try {
                // Creation uses the no-argument constructor. A failure is logged and that row is
                // skipped, so the list can be shorter than size.
                datas.add(aclass.newInstance());
            } catch (InstantiationException e) {
                LOGGER.error(e);
            } catch (IllegalAccessException e) {
                LOGGER.error(e);
            }
        }
        return datas;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    /**
     * Messages are joined with a newline. For example, adding "a" and then "b" gives "a\nb". An
     * empty existing message is replaced instead.
     */
    public void addErrorMsg(String errorMsg) {
        if (HRStringUtils.isEmpty(this.errorMsg)) {
            this.errorMsg = errorMsg;
        } else {
            this.errorMsg = this.errorMsg + "\n" + errorMsg;
        }
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    /**
     * Defaults to true. Setting an error message or code never changes this flag, so callers must
     * clear it themselves.
     */
    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}
