/*
 * Holds one sent message's result inside SmsMessage: phone, content, callback data, message id and
 * count.
 */
package cn.ixvira.entity;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Builder
@AllArgsConstructor
@NoArgsConstructor
@Getter
@Setter
public class SmsResponse implements Serializable {

    private static final long serialVersionUID = 83561965198613662L;

    private String phone;
    private String content;
    private String callData;
    private Long msgId;
    private Long smsCount;
}
