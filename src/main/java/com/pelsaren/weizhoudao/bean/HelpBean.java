/*
 * Gson model for help content: a tel string and a list of entries shaped like ContentBean but
 * without content.
 */
package com.pelsaren.weizhoudao.bean;

import java.util.List;

public class HelpBean {

    public String tel;
    public List<listEntity> list;

    public class listEntity {

        public String title;
        public String catid;
        public String thumb;
        public String cid;
    }
}
